/*
 * Wrapper holding a mutable list of PTPReply answers that starts empty.
 */
package com.sap.solheimcupandroid.data.pojo.quiz.uploadreply;

import java.util.ArrayList;

public class ReplyToPTP {
    @SuppressWarnings("unused")
    public ArrayList<PTPReply> replies = new ArrayList<PTPReply>();
}
