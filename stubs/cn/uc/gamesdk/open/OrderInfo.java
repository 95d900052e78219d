/* Stand-in for the UC channel SDK's order, handed to a payment's listener; see UCGameSdk. */
package cn.uc.gamesdk.open;

public class OrderInfo {
}
