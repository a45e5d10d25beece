package com.quaravia.sim

/** The account's disconnection stage, set by Account.determineAccountType. */
enum class AccountType {
    PAID,
    DISCONNECT_STAGE1,
    DISCONNECT_STAGE2
}
