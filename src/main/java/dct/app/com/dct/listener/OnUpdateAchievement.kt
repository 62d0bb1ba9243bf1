package dct.app.com.dct.listener

interface OnUpdateAchievement {
    // data is the AchievementContent that getAchievementList parsed
    fun onUpdate(data: Any)
}
