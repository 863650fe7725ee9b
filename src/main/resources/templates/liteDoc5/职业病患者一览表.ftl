<html><head><meta charset="UTF-8"></head><body><h3>职业病患者一览表</h3>
<table border="1"><tr><th>编号</th><th>姓名</th><th>职业病</th></tr>
<#list dataList as d><tr><td>${(d.id?c)!}</td><td>${d.staffName!}</td><td>${d.diseaseName!}</td></tr></#list>
</table></body></html>
