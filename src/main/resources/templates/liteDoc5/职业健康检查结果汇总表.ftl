<html><head><meta charset="UTF-8"></head><body><h3>职业健康检查结果汇总表</h3>
<table border="1"><tr><th>体检日期</th><th>体检机构</th><th>人数</th></tr>
<#list dataList as d><tr><td>${d.checkDate?string("yyyy-MM-dd")}</td><td>${d.thirdOrg!}</td><td>${d.staffCount!}</td></tr></#list>
</table></body></html>
