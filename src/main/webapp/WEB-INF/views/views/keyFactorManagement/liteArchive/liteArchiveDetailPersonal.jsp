<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>劳动者个人职业健康监护档案</h2>
<p><a href="${ctx}/liteArchive/checkResultList">检测结果导入</a> <button onclick="App.postForm('/liteArchive/goToView').then(function(d){location.href=App.ctx+d.result})">查看</button></p>
<form onsubmit="reload();return false"><input id="kw" placeholder="姓名"><button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="id">编号</th><th data-field="staffName">姓名</th><th data-field="docNo">档案号</th><th data-field="storageLocation">存放位置</th><th data-field="checkResult">检测结果</th><th data-render="ops">操作</th></tr></thead></table>
<form onsubmit="return send('/liteArchive/addPersonalArchive', this)">员工 id（逗号分隔）<input name="staffIds"><button>建档</button></form>
<form onsubmit="return send('/liteArchive/batchUpdatePersonalRegister', this)">档案 id <input name="archiveIds"> 存放位置 <input name="storageLocation"><button>批量登记</button></form>
<form onsubmit="return send('/liteArchive/updatePersonalDoc', this)">档案 id <input name="archiveIds"><button>批量更新</button></form>
<form onsubmit="return send('/liteArchive/delPersonalDoc', this)">档案 id <input name="archiveIds"><button>删除</button></form>
<%@ include file="post.jspf" %>
<script>
function ops(v, r) { return '<a href="' + App.ctx + '/liteArchive/personalDetail?id=' + r.id + '&iscompliance=${iscompliance}">详情</a> <a href="' + App.ctx
  + '/liteArchive/getStaffDocInfo?staffId=' + r.staffId + '">人员信息</a> <a href="' + App.ctx + '/liteArchive/downloadStaffDocInfo?staffId=' + r.staffId + '">下载</a>'; }
function reload() { App.fillTable('t', '/liteArchive/personalData', {staffName: document.getElementById('kw').value, page: 1, rows: 20}); }
reload();
</script>
</body>
</html>
