/*
 * pay ignores price and answers from a static id set that setPaid fills and reset empties.
 */
package com.example.pay;

import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for the payment service that the app pays its orders through (book orders and point
 * top-ups), which can't be had here. It keeps which orders are paid: every order is unpaid, so
 * pay() answers unpaid, unless a test's own call has set that order paid with setPaid.
 */
public final class PayService {

	private static final Set<String> paid = new HashSet<String>();

	private PayService() {
	}

	/**
	 * Asks to pay the order orderId of price yuan; callers run it off the main thread, as a payment
	 * call. Answers true only for an order that is paid.
	 */
	public static synchronized boolean pay(String orderId, String price) {
		return orderId != null && paid.contains(orderId);
	}

	/** For tests only: the order orderId counts as paid from now on. */
	public static synchronized void setPaid(String orderId) {
		paid.add(orderId);
	}

	/** For tests: every order unpaid again. */
	public static synchronized void reset() {
		paid.clear();
	}
}
