package customlog

/** The custom log of the screen that opened a viewer: its parameters by key ("pagetype", "conttype" ...). */
class CustomLogBuilder(val customLogData: CustomLogData)

class CustomLogData(val params: Map<String, String>)
