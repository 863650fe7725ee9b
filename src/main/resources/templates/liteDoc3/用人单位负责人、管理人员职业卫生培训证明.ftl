<html><head><meta charset="UTF-8"></head><body><h3>用人单位负责人、管理人员职业卫生培训证明</h3>
<table border="1"><tr><th>姓名</th><th>证书</th></tr>
<#list dataList as d><tr><td>${d.staffName!}</td><td>${d.certId!}</td></tr></#list>
</table></body></html>
