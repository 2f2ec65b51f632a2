/*
 * Builds the ApiComponent: a Retrofit TransactionApi that reads and writes JSON through
 * kotlinx.serialization, plus the shared EncryptionManager object.
 */
package com.norbedor.android.core.api

import com.norbedor.android.core.api.core.encryption.EncryptionManager
import com.norbedor.android.core.api.services.transactions.TransactionApi
import kotlinx.serialization.json.Json
import okhttp3.MediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Builds the API on baseUrl, which must end with "/". Unknown keys in answers are ignored.
 */
class ApiModule(baseUrl: String) : ApiComponent {
    /**
     * Built eagerly in the constructor, so a bad baseUrl fails when ApiModule is created, not on
     * the first call; Retrofit rejects a base URL whose path does not end in "/".
     */
    override val transactionApi: TransactionApi = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(
            Json { ignoreUnknownKeys = true }.asConverterFactory(MediaType.get("application/json"))
        )
        .build()
        .create(TransactionApi::class.java)

    /**
     * The object itself, so every module shares one instance; it has no fields.
     */
    override val encryptionManager: EncryptionManager = EncryptionManager
}
