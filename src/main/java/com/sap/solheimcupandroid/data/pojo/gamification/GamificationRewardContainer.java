/*
 * Plain data holder for a reward result: a new-badge flag, the badges received, each with win and
 * share counts and achieved level ids, and the user's score.
 */
package com.sap.solheimcupandroid.data.pojo.gamification;

import com.sap.solheimcupandroid.data.pojo.event.Id;

import java.util.List;

public class GamificationRewardContainer {
    public boolean receivedNewBadge;
    public List<ReceivedBadge> receivedBadges;
    public UserScore score;

    public static class ReceivedBadge {
        public Id badge;
        public int wins;
        public int shares;
        public List<Id> achievedLevels;
    }
}
