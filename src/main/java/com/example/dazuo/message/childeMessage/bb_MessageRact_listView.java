/*
 * Sample Q&A row of four public strings, set by the constructor in the order mount, question,
 * time, answer and writable afterwards.
 */
package com.example.dazuo.message.childeMessage;

/**
 * 答疑互动 listView 的样例数据 (b_DataUtil)
 */
public class bb_MessageRact_listView {
    public String mount;
    public String question;
    public String time;
    public String answer;

    public bb_MessageRact_listView(String mount, String question, String time, String answer) {
        this.mount = mount;
        this.question = question;
        this.time = time;
        this.answer = answer;
    }
}
