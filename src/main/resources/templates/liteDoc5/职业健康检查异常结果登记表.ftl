<html><head><meta charset="UTF-8"></head><body><h3>职业健康检查异常结果登记表</h3>
<table border="1"><tr><th>姓名</th><th>年龄</th></tr>
<#list dataList as g><#list (g.list)![g] as d><tr><td>${d.staffName!d.name!}</td><td>${d.age!}</td></tr></#list></#list>
</table></body></html>
