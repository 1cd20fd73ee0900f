package com.alrarix.telmidtice.fragement;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Used to define the type of an ArrayList<String> in Fragment_fav
 */
class FragmentFavTypeToken4 extends TypeToken<ArrayList<String>> {
    /**
     * Gson takes ArrayList<String> from the extends clause, not from any constructor argument.
     */
    public FragmentFavTypeToken4() {}
}
