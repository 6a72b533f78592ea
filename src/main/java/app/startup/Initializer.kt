package app.startup

interface Initializer
