package com.alrarix.telmidtice.fragement;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Used to define the type of an ArrayList<String> in Fragment_detail
 */
class FragmentDetailTypeToken1 extends TypeToken<ArrayList<String>> {
    /**
     * Gson reads ArrayList<String> from this subclass's declared superclass, since erasure would
     * otherwise hide it.
     */
    public FragmentDetailTypeToken1() {}
}
