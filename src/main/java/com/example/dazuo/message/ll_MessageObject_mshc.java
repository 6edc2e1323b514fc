/*
 * Holds the same seven string fields as MessageObject_mshc plus isFollow, with a matching
 * toString.
 */
package com.example.dazuo.message;

public class ll_MessageObject_mshc{
    public String id;
    public String uid;
    public String userName;
    public String letter;
    public String createTime;
    public String createIp;
    public String fans;
    public String isFollow;
    @Override
    public String toString(){
        // isFollow is not part of this string, so two objects that differ only in isFollow print
        // the same.
        return "B1 [id="+id+", uid="+uid+", userName="+userName+", letter="+letter+", createTime="+createTime+", createIp="+createIp+", fans="+fans+"]";
    }
}
