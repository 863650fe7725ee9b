<!-- Stand-in template of the exposure table PDF, GBZ 2019 limits (the product's template is absent). -->
<html><head><meta charset="utf-8"></head><body>
<h2>${comName} 用人单位职业病危害因素接触情况一览表（2019）</h2>
<table border="1"><tr><th>类别</th><th>因素</th><th>岗位</th><th>接触人数</th><th>CTWA</th><th>CSTE</th><th>CSTEL</th><th>CME</th><th>超限倍数</th><th>噪声</th><th>其他</th><th>PE/PC-TWA</th><th>接触等级</th></tr>
<#list evDataList as d><tr><td>${d.factorType}</td><td>${d.factorName}</td><td>${d.post}</td><td>${d.touchNum}</td><td>${d.ctwa}</td><td>${d.cste}</td><td>${d.cstel}</td><td>${d.cme}</td><td>${d.exceedLimit}</td><td>${d.noiseLevel}</td><td>${d.otherFactorValue}</td><td>${d.pePcTwa}</td><td>${d.checkTouchLevel}</td></tr></#list></table>
<p>接触 ${decisionVo.touchNum} 人，超标 ${decisionVo.overTouchNum} 人，风险等级 ${decisionVo.riskLevel}</p>
</body></html>
