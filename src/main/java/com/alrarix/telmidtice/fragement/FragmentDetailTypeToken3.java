package com.alrarix.telmidtice.fragement;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Used to define the type of an ArrayList<String> in Fragment_detail
 */
class FragmentDetailTypeToken3 extends TypeToken<ArrayList<String>> {
    /**
     * The superclass's generic argument must stay concrete, because a type variable here would not
     * resolve.
     */
    public FragmentDetailTypeToken3() {}
}
