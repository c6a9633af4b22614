package reward;

/**
 * Result of a reward offer: 3 closed without a reward, 6 rewarded.
 */
public interface RewardListener {
    void onRewardResult(int result);
}
