package com.example.dazuo.message;

/**
 * Named by y_Message_Video_KeyNum, which nothing uses; it has no members.
 */
public class y_Message_Video_KeyDataNum {
}
