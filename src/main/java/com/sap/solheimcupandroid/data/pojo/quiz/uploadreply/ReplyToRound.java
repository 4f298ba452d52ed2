/*
 * Wrapper holding a mutable list of Reply answers, subclasses included, that starts empty.
 */
package com.sap.solheimcupandroid.data.pojo.quiz.uploadreply;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class ReplyToRound {
    public ArrayList<Reply> replies = new ArrayList<Reply>();
}
