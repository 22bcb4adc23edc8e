// Stands for the HyperPay (oppwa) SDK's CheckoutSkipCVVMode, which no registry serves.
package com.oppwa.mobile.connect.checkout.meta;

public enum CheckoutSkipCVVMode { FOR_STORED_CARDS }
