/*
 * Declares what an API holder exposes: the HTTP endpoints of a transaction and the encryptor for
 * card data.
 */
package com.norbedor.android.core.api

import com.norbedor.android.core.api.core.encryption.EncryptionManager
import com.norbedor.android.core.api.services.transactions.TransactionApi

interface ApiComponent {
    val transactionApi: TransactionApi
    val encryptionManager: EncryptionManager
}
