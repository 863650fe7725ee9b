<html><head><meta charset="UTF-8"></head><body><h3>疑似职业病患者一览表</h3>
<table border="1"><tr><th>体检日期</th><th>姓名</th><th>体检机构</th></tr>
<#list dataList as d><tr><td>${d.checkBeginTime?string("yyyy-MM-dd")}</td><td>${d.staffName!}</td><td>${d.thirdOrg!}</td></tr></#list>
</table></body></html>
