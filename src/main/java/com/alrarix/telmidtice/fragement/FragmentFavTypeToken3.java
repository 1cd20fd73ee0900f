package com.alrarix.telmidtice.fragement;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Used to define the type of an ArrayList<String> in Fragment_fav
 */
class FragmentFavTypeToken3 extends TypeToken<ArrayList<String>> {
    /**
     * Every instance carries the same type, and the class itself holds no other state.
     */
    public FragmentFavTypeToken3() {}
}
