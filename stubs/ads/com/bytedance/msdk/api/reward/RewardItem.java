// Stand-in for the GroMore SDK's reward details (the real SDK is not available here).
package com.bytedance.msdk.api.reward;

public interface RewardItem {
}
