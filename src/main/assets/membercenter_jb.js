{
 "version": 0,
 "columns": [
  {
   "columnId": 1,
   "columnName": "关注",
   "columnStyle": "309"
  },
  {
   "columnId": 2,
   "columnName": "我的收藏",
   "columnStyle": "302"
  },
  {
   "columnId": 3,
   "columnName": "我的评论",
   "columnStyle": "303"
  },
  {
   "columnId": 4,
   "columnName": "我的消息",
   "columnStyle": "301"
  },
  {
   "columnId": 5,
   "columnName": "我的订单",
   "columnStyle": "319"
  },
  {
   "columnId": 6,
   "columnName": "最近阅读",
   "columnStyle": "304"
  },
  {
   "columnId": 7,
   "columnName": "我的问答",
   "columnStyle": "310"
  },
  {
   "columnId": 8,
   "columnName": "我的问政",
   "columnStyle": "311"
  },
  {
   "columnId": 9,
   "columnName": "我的活动",
   "columnStyle": "314"
  },
  {
   "columnId": 10,
   "columnName": "问政问答",
   "columnStyle": "240"
  },
  {
   "columnId": 11,
   "columnName": "离线下载",
   "columnStyle": "308"
  },
  {
   "columnId": 12,
   "columnName": "扫一扫",
   "columnStyle": "305"
  },
  {
   "columnId": 13,
   "columnName": "邀请好友",
   "columnStyle": "317"
  },
  {
   "columnId": 14,
   "columnName": "意见反馈",
   "columnStyle": "307"
  },
  {
   "columnId": 15,
   "columnName": "关于我们",
   "columnStyle": "316"
  },
  {
   "columnId": 16,
   "columnName": "用户服务协议",
   "columnStyle": "320"
  },
  {
   "columnId": 17,
   "columnName": "隐私政策",
   "columnStyle": "321"
  }
 ],
 "topColumns": []
}
