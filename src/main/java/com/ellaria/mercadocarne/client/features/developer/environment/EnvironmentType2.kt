package com.ellaria.mercadocarne.client.features.developer.environment

/**
 * selectEnvironment's when lists every constant, so a new one needs a branch there.
 */
enum class EnvironmentType(value: String) {
	QA("qa"),
	PRODUCTION("production");
}
