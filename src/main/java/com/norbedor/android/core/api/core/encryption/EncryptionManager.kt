/*
 * Encrypts card data and PINs for the server under the merchant's RSA public key, with one
 * stateless function that builds the key and the cipher anew on each call.
 */
package com.norbedor.android.core.api.core.encryption

import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher

object EncryptionManager {
    /**
     * RSA with PKCS#1 padding under the merchant's public key, given as Base64 X.509; the result is
     * Base64.
     */
    fun encrypt(plainText: String, encryptionKey: String): String {
        // Invalid Base64 throws IllegalArgumentException here, and bytes that are not an X.509 RSA
        // key make generatePublic throw InvalidKeySpecException.
        val keySpec = X509EncodedKeySpec(Base64.getDecoder().decode(encryptionKey))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(keySpec))
        // With PKCS#1 padding, one block holds at most the key size minus 11 bytes (245 for a
        // 2048-bit key), so a longer UTF-8 text makes doFinal throw.
        return Base64.getEncoder().encodeToString(cipher.doFinal(plainText.toByteArray()))
    }
}
