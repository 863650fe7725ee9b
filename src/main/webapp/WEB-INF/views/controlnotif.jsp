<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>职业病防治责任告知</h2>
<p>依据《中华人民共和国职业病防治法》，用人单位是职业病防治的责任主体，应当：</p>
<ol>
<li>建立、健全职业病防治责任制，对本单位产生的职业病危害承担责任；</li>
<li>设置或者指定职业卫生管理机构或者组织，配备专职或者兼职的职业卫生管理人员；</li>
<li>及时、如实申报职业病危害项目，定期检测、评价工作场所职业病危害因素；</li>
<li>为劳动者提供符合要求的职业病防护设施和个人使用的职业病防护用品；</li>
<li>组织劳动者进行上岗前、在岗期间和离岗时的职业健康检查，建立职业健康监护档案；</li>
<li>对劳动者进行职业卫生培训，在醒目位置设置公告栏和警示标识。</li>
</ol>
<p>确认状态：<span id="state">查询中…</span></p>
<p><button type="button" id="sure">我已阅读并确认</button> <a href="${ctx}/home">返回首页</a></p>
<script>
(function () {
  var st = document.getElementById('state');
  function load() {
    App.postJson('/home/getConfNotif').then(function (r) {
      st.textContent = r.controlNotif == 1 ? '已确认' + (r.controlNotifYear ? '（' + r.controlNotifYear + ' 年）' : '') : '未确认';
    });
  }
  document.getElementById('sure').onclick = function () {
    App.postJson('/home/sureConfNotif').then(function (r) {
      st.textContent = App.isOk(r) ? '已确认' : (App.msg(r) || '确认失败');
      if (App.isOk(r)) load();
    });
  };
  load();
})();
</script>
</body>
</html>
