/*
 * Flat record of seven string fields, with a toString for display or logging.
 */
package com.example.dazuo.message;

public class MessageObject_mshc{
    public String id;
    public String uid;
    public String userName;
    public String letter;
    public String createTime;
    public String createIp;
    public String fans;
    @Override
    public String toString(){
        // The output starts with the fixed label B1, not the class name, and a null field prints
        // as the word null.
        return "B1 [id="+id+", uid="+uid+", userName="+userName+", letter="+letter+", createTime="+createTime+", createIp="+createIp+", fans="+fans+"]";
    }
}
