package com.alrarix.telmidtice.fragement;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Used to define the type of an ArrayList<String> in Fragment_fav
 */
class FragmentFavTypeToken1 extends TypeToken<ArrayList<String>> {
    /**
     * Without this subclass, erasure would leave Gson only a raw ArrayList type to work with.
     */
    public FragmentFavTypeToken1() {}
}
