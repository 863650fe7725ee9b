<html xmlns:w="urn:schemas-microsoft-com:office:word"><head><meta charset="UTF-8"><title>年度计划总结</title></head><body>
<h2>${(planYear.scheduleYear)!}年度计划总结：${(planYear.planName)!}</h2>
<p>${(planYear.summaryContent)!}</p>
<h3>工作实施情况</h3>
<table border="1"><tr><th>工作名称</th><th>实施工作</th><th>实施日期</th><th>实施人</th><th>实施状态</th></tr>
<#list detailList as d><tr><td>${d.planWorkName!}</td><td>${d.implWorkName!}</td><td>${d.implateDateStr!}</td><td>${d.implManagerName!}</td><td>${d.implStateName!}</td></tr></#list>
</table>
<h3>经费（预算合计 ${budgetTotal}，实际合计 ${actualTotal}）</h3>
<table border="1"><tr><th>用途</th><th>详情</th><th>预算</th><th>实际</th><th>负责人</th></tr>
<#list expendList as e><tr><td>${e.typeName!}</td><td>${e.content!}</td><td>${e.budgetMoney!}</td><td>${e.actualMoney!}</td><td>${e.staffName!}</td></tr></#list>
</table>
<p>附件：<#list fileList as f>${(f.fileName)!} </#list></p>
</body></html>
