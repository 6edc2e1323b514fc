/*
 * Plain serializable record of one tag, holding a numeric id, type and status plus title, picture
 * and creation-time strings.
 */
package com.example.dazuo.message;

import java.io.Serializable;

public class GoodTags implements Serializable{
    public int id;
    public String title;
    public String pic;
    public String createTime;
    public int type;
    public int status;
}
