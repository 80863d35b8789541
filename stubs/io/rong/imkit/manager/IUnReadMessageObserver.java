// Stand-in for the RongCloud IM kit 2.x (io.rong.imkit): told the connected user's unread count whenever
// it may have changed (RongIM.addUnReadMessageCountChangedObserver).
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
