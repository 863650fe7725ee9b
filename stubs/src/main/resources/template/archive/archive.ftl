<!-- Stand-in template of a generated occupational-health archive (the back end's template is absent). -->
<html><head><meta charset="utf-8"></head><body>
<h2>${archive.title}</h2>
<p>用人单位：${company.name}　档案参数：${archive.docParamValue}　生成时间：${date}</p>
<#if staffList?has_content><table border="1"><tr><th>人员编号</th><th>姓名</th></tr>
<#list staffList as s><tr><td>${s.id?c}</td><td>${s.staffName}</td></tr></#list></table></#if>
</body></html>
