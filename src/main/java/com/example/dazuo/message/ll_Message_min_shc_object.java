/*
 * Models a grouped teacher answer. The root holds data beside the error fields, and Data holds a
 * hot list plus a List of twenty-six public lettered groups, which getAllMessage gathers into one
 * list of lists. Every field is public and written directly, since there are no setters.
 */
package com.example.dazuo.message;

import java.util.ArrayList;

/**
 * Holds errorcode, errordesc and errorspecific next to data; data stays null until assigned.
 */
public class ll_Message_min_shc_object {
    public Data data;
    /**
     * Defaults to 0 when never set, and this class gives no code value a meaning.
     */
    public int errorcode;
    public String errordesc;
    public String errorspecific;
    public static class Data{
        /**
         * Holds the lettered groups. It is null until assigned, so check it before calling
         * getAllMessage through it.
         */
        public List list;
        /**
         * hot is kept apart from the lettered groups and is not returned by getAllMessage.
         */
        public ArrayList<ll_MessageObject_mshc> hot;
        /**
         * Inside Data this nested List hides java.util.List, so use the full name if the interface
         * is needed here.
         */
        public static class List{
            /**
             * Adding or renaming a group field does not reach getAllMessage; each group needs its
             * own add call there.
             */
            public ArrayList<ll_MessageObject_mshc> A;
            public ArrayList<ll_MessageObject_mshc> B;
            public ArrayList<ll_MessageObject_mshc> C;
            public ArrayList<ll_MessageObject_mshc> D;
            public ArrayList<ll_MessageObject_mshc> E;
            public ArrayList<ll_MessageObject_mshc> F;
            public ArrayList<ll_MessageObject_mshc> G;
            public ArrayList<ll_MessageObject_mshc> H;
            public ArrayList<ll_MessageObject_mshc> I;
            public ArrayList<ll_MessageObject_mshc> J;
            public ArrayList<ll_MessageObject_mshc> K;
            public ArrayList<ll_MessageObject_mshc> L;
            public ArrayList<ll_MessageObject_mshc> M;
            public ArrayList<ll_MessageObject_mshc> N;
            public ArrayList<ll_MessageObject_mshc> O;
            public ArrayList<ll_MessageObject_mshc> P;
            public ArrayList<ll_MessageObject_mshc> Q;
            public ArrayList<ll_MessageObject_mshc> R;
            public ArrayList<ll_MessageObject_mshc> S;
            public ArrayList<ll_MessageObject_mshc> T;
            public ArrayList<ll_MessageObject_mshc> U;
            public ArrayList<ll_MessageObject_mshc> V;
            public ArrayList<ll_MessageObject_mshc> W;
            public ArrayList<ll_MessageObject_mshc> X;
            public ArrayList<ll_MessageObject_mshc> Y;
            public ArrayList<ll_MessageObject_mshc> Z;

            //按字母顺序返回A到Z各组
            public ArrayList<ArrayList<ll_MessageObject_mshc>> getAllMessage(){
                // Always 26 entries, index 0 for A through 25 for Z; a group never assigned is
                // added as null, so callers must check each entry.
                ArrayList<ArrayList<ll_MessageObject_mshc>> list = new ArrayList<ArrayList<ll_MessageObject_mshc>>();
                // The add order fixes the index: A is at 0, so group D is read at index 3 and M at
                // index 12.
                list.add(A);
                list.add(B);
                list.add(C);
                list.add(D);
                list.add(E);
                list.add(F);
                list.add(G);
                list.add(H);
                list.add(I);
                list.add(J);
                list.add(K);
                list.add(L);
                list.add(M);
                list.add(N);
                list.add(O);
                list.add(P);
                list.add(Q);
                list.add(R);
                list.add(S);
                list.add(T);
                list.add(U);
                list.add(V);
                list.add(W);
                list.add(X);
                list.add(Y);
                list.add(Z);
                // A new outer list is built on every call, so changing it leaves the fields alone.
                // The inner lists are the same objects, though, so editing them edits the groups.
                return list;
            }
        }
    }
}
