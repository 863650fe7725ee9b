<html xmlns:w="urn:schemas-microsoft-com:office:word"><head><meta charset="UTF-8"><title>年度计划</title></head><body>
<h2>${(planYear.scheduleYear)!}年度计划：${(planYear.planName)!}</h2>
<p>${(planYear.planContent)!}</p>
<h3>工作计划</h3>
<table border="1"><tr><th>工作类别</th><th>工作名称</th><th>工作内容</th><th>计划日期</th><th>负责人</th></tr>
<#list detailList as d><tr><td>${(d.modular.modularCode)!}</td><td>${d.planWorkName!}</td><td>${d.workContent!}</td><td>${(d.planImplDate?string("yyyy-MM-dd"))!}</td><td>${d.managerName!}</td></tr></#list>
</table>
<h3>经费预算（合计 ${total}）</h3>
<table border="1"><tr><th>用途</th><th>详情</th><th>预算</th></tr>
<#list expendList as e><tr><td>${e.typeName!}</td><td>${e.content!}</td><td>${e.budgetMoney!}</td></tr></#list>
</table>
<p>附件：<#list fileList as f>${(f.fileName)!} </#list></p>
</body></html>
