package com.alrarix.telmidtice.fragement;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Used to define the type of an ArrayList<String> in Fragment_fav
 */
class FragmentFavTypeToken2 extends TypeToken<ArrayList<String>> {
    /**
     * getType() here returns ArrayList<String> for use with Gson's toJson and fromJson calls.
     */
    public FragmentFavTypeToken2() {}
}
