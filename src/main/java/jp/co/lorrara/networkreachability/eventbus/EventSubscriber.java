package jp.co.lorrara.networkreachability.eventbus;

/**
 * イベントバスのサブスクライバを表すマーカーインターフェース。
 */
public interface EventSubscriber {
}
