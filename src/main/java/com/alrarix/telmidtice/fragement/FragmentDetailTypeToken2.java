package com.alrarix.telmidtice.fragement;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Used to define the type of an ArrayList<String> in Fragment_detail
 */
class FragmentDetailTypeToken2 extends TypeToken<ArrayList<String>> {
    /**
     * getType() on an instance yields ArrayList<String>, so Gson's fromJson can build a typed
     * list.
     */
    public FragmentDetailTypeToken2() {}
}
