/*
 * Sample order row: a drawable id plus five display strings. price and state are plain strings, so
 * nothing here checks amounts or allowed states.
 */
package com.example.dazuo.message.childeMessage;

/**
 * 我的订单 listView 的样例数据 (b_DataUtil)
 */
public class bb_MessageOrder_listView {
    public int img;
    public String num;
    public String time;
    public String orderNo;
    public String price;
    public String state;

    public bb_MessageOrder_listView(int img, String num, String time, String orderNo, String price, String state) {
        this.img = img;
        this.num = num;
        this.time = time;
        this.orderNo = orderNo;
        this.price = price;
        this.state = state;
    }
}
