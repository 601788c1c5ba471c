package literals

import model.classid.ClassId

/** A class literal argument: the class and how many array dimensions wrap it. */
class ClassLiteralValue(val classId: ClassId, val arrayDimensions: Int)
