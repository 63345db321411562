/*
 * Stand-in for the backend's key store: the PRIVATE half of the project's RSA-1024 key pair, whose
 * public half is RsaCipher.PUBLIC_KEY. The backend stand-in uses it to open the RSA block of
 * encrypted requests and to make the 172-character block of encrypted replies
 * (RSA/ECB/PKCS1Padding, Base64 without line breaks). Test-only; kept out of the jar.
 */
package com.obnorex.merge.stubs;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

public final class ServerKeys {

    /** PKCS#8 DER, Base64. */
    public static final String PRIVATE_KEY = "MIICeQIBADANBgkqhkiG9w0BAQEFAASCAmMwggJfAgEAAoGBAKs7XFah6tEZeIDf0OZkM943sFjtXwA5rqzR94seLSd7ajv/4v50HjSzk7VqZz9et/o7cAaU2iDbSFZt3P7+xVagXRIYh5JItqKKWoe12shTXr5ObICMyW4/1pBIYh4l6fm13IAcOZXGlhaGkcjrHz7dlWvs+hqwyyOJbfNPjhrLAgMBAAECgYEAqkHf0pQ086yr0Ri6khrYKACfbAy6BXNVZ6luxfk/VJ62RupsPi4fSq+0ExK1jqETtdAb169yJHFlP+sFbtbMR3CAl9O6nB/k1MBtb5vZhIje+GjH22I/RxRGNgwSUkjvC9ZcdOGqOOMBqoLeEbBMzZt37NhgodMfyc3yy5CXMMECQQDi3j7jwvCX4Ilicqch2NEuOJXBClwBAmPLmSF1ZydGElLXLrTHzgTJyDm1IcPXtm37G7Qf3Rm6VRYdmEqVX51zAkEAwTg0QXinbq0Ayz8LNKpLXSQEKL+kPz0oxL0eC1B0v39RvZFizmm7xb9OJZW3TASVU6insWdCqi2XMk11TA+3SQJBAItG+cEGKoJzHKTN0oFbBIClyHosi/Mqrm2N4xaab2f7U9Q7Hk0T06i1PYhP5FWH79kbVufA60yTc/JTTmaJvrUCQQC8bnx/sRPQGoXgsJ3UAZO3xM0NlD+wsItWunxXWmJQ8vCbZ/KtDG5j3jpu6wAz8XBTgvHvT52y6v09wE55HAaJAkEA0pTXrFSraPowFNvPzQ8qfy2G3MerkWCOnOhwINikBmr5RC2UCVOIK4iiQXHRbdgUvdxZClYBEc6V+zB4l5noYw==";

    public static PrivateKey privateKey() throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
    }
}
