package com.ellaria.mercadocarne.client.features.developer.environment

/**
 * selectEnvironment's when lists every constant, so a new one needs a branch there.
 */
/** The name the view model and its states give the type. */
typealias EnvironmentType2 = EnvironmentType

enum class EnvironmentType(value: String) {
	QA("qa"),
	PRODUCTION("production");
}
