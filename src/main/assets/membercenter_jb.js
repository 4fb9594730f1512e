{
 "version": 0,
 "columns": [
  {
   "columnId": 1,
   "columnName": "我的评论",
   "columnStyle": "303"
  },
  {
   "columnId": 2,
   "columnName": "我的收藏",
   "columnStyle": "302"
  },
  {
   "columnId": 3,
   "columnName": "我的订单",
   "columnStyle": "319"
  },
  {
   "columnId": 4,
   "columnName": "我的消息",
   "columnStyle": "301"
  },
  {
   "columnId": 5,
   "columnName": "最近阅读",
   "columnStyle": "304"
  },
  {
   "columnId": 6,
   "columnName": "我的问答",
   "columnStyle": "310"
  },
  {
   "columnId": 7,
   "columnName": "离线下载",
   "columnStyle": "308"
  },
  {
   "columnId": 8,
   "columnName": "关于我们",
   "columnStyle": "316"
  },
  {
   "columnId": 9,
   "columnName": "用户服务协议",
   "columnStyle": "320"
  },
  {
   "columnId": 10,
   "columnName": "隐私政策",
   "columnStyle": "321"
  }
 ],
 "topColumns": []
}
