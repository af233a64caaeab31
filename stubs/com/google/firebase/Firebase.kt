// Stand-in for com.google.firebase.Firebase (Firebase KTX entry point; Firebase is not served on these machines).
package com.google.firebase

object Firebase
