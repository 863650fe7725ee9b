<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>劳动者个人职业健康监护档案</h2>
<script>var docType = 6, listUrl = '/archive/list/doc6', jobBase = '/archive/', extra = function (r) {
  return ' <a href="' + App.ctx + '/archive/doc6/down/' + r.id + '">下载详情</a> <a href="' + App.ctx + '/archive/doc6/preview/' + r.id + '">预览</a>'
    + (r.checkId ? ' <a href="' + App.ctx + '/archive/check/doc6/physical/' + r.checkId + '/' + r.id + '">体检自检</a> <a href="' + App.ctx
      + '/archive/check/doc6/job/' + r.checkId + '/' + r.id + '">岗位自检</a>' : '')
    + ' <button onclick="App.postForm(\'/archive/del/' + r.id + '\').then(function(){App.fillTable(\'t\', listUrl)})">删除</button>'; };</script>
<%@ include file="/WEB-INF/views/archive/docList.jspf" %>
</body>
</html>
