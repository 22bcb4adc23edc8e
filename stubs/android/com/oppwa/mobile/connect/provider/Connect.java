// Stands for the HyperPay (oppwa) SDK's Connect, which no registry serves: only its provider modes.
package com.oppwa.mobile.connect.provider;

public class Connect {
    public enum ProviderMode { TEST, LIVE }
}
