package com.welredor.android.common.model

/** The error body of a failed request; WelredorException carries it with the HTTP code. */
class RequestError
