package app.model2

// The second constructor argument is accepted but not stored.
class IndexHolder(
    val value: Int, name: String
)
