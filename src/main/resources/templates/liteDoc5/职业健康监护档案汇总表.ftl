<html><head><meta charset="UTF-8"></head><body><h3>职业健康监护档案汇总表</h3>
<table border="1"><tr><th>姓名</th><th>档案号</th><th>年度</th></tr>
<#list dataList as d><tr><td>${d.realName!d.staffName!}</td><td>${d.docNo!}</td><td>${(d.year?c)!}</td></tr></#list>
</table></body></html>
