// Stands in for the two OkHttp types DSRemoteDataSource names under obfuscated names:
// okhttp3.MultipartBody and okhttp3.RequestBody, so the OkHttp values TranslationViewModel
// hands down pass through unchanged.
package uc55eubc11ub4a4uc606ub4a4uc55eubc11uc606ub4a4ub4a4

typealias uc55eub4a4uc55eub4a4ub4a4ub4a4 = okhttp3.MultipartBody

typealias uc606uc606uc606ub4a4uc606ub4a4 = okhttp3.RequestBody
